<form method="post" action="login"><input name="id"> <button>Log in</button></form>
