package kr.co.sysavan.common;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * onError, when sent, follows onLoadComplete and carries a stack trace.
 */
public interface ContactListCallback {
  void onError(String s);

  void onLoadComplete(Hashtable<String, ContactEntry> hashtable, ArrayList<ContactEntry> array_1, ArrayList<ContactEntry> array_2);
}
