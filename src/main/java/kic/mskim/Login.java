package kic.mskim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//사용자정의 어노테이션
//value()에는 로그인 확인 클래스(MsInterceptor 구현체)의 이름을 지정한다.

@Retention(value = RetentionPolicy.RUNTIME) //실행 중 Reflection으로 읽을 수 있도록 RUNTIME까지 유지
public @interface Login{
	/**
	 * Class name only, loaded from the package in the "login" init parameter.
	 */
	String value(); 
}
