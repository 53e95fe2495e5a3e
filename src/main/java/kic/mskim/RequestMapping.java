package kic.mskim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//사용자정의 어노테이션
//value()에는 이 메소드가 처리할 command(URL의 마지막 부분)를 지정한다.

@Retention(value = RetentionPolicy.RUNTIME)
public @interface RequestMapping{
	/**
	 * This must equal the URI text after its last slash.
	 */
	String value(); 
}
