// UTF-8 sample
function hello() {
	return "안녕하세요, world";
}
