package com.qualevik.player;

/*
 * 프로그램 내부적으로 Source Type을 구분하여 프로그램에 적용하기 위한 열거형 변수
 */
public enum SourceType {
	/*
	 * LOCALFILE : 내부 단말 미디어 스트링 STREAMFILE : HTTP 제공 미디어 스트리밍
	 */
	LOCALFILE, STREAMFILE
}
