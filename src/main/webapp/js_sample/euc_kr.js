// EUC-KR sample
function greet() {
	return "한국어 인사";
}
