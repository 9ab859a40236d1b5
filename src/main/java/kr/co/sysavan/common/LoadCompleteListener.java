/*
 * Called when a contact load finishes; ContactLoadForwarder implements it for ContactManager.
 */
package kr.co.sysavan.common;

public interface LoadCompleteListener {
  void onLoadComplete();
}
