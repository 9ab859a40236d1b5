/*
 * Name/value pair that HttpRequestTask encodes as one form field.
 */
package kr.co.sysavan.sspatcher;

interface FormParam {
	String getName();
	String getValue();
}
