/*
 * Reads the device contacts on an AsyncTask worker thread into the fields of its ContactManager
 * owner, then reports back on the main thread through a LoadCompleteListener. setApp and
 * setListener must be called before execute; with no Application, nothing is read. loadContacts
 * fills contactsById from the contacts provider, with a phone query and an email query for each
 * contact. It then copies every entry into contacts, adds those whose first number is a Korean
 * mobile number to mobileContacts, sorts both by name, and moves Hangul names to the front. A
 * failure is stored as a stack trace in the owner's errorMessage instead of being thrown.
 */
package kr.co.sysavan.common;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public final class ContactLoadTask extends AsyncTask {
  final ContactManager owner;
  private Application app = null;
  private LoadCompleteListener listener = null;

  public ContactLoadTask(ContactManager manager) {
    super();
    this.owner = manager;
  }

  /**
   * Returns null on every path; its output is written into the owner's fields.
   */
  private Long loadContacts() {
    if (this.app == null) {
      return null;
    }

    // Turns false at the first failing stage, so later stages are skipped and the owner keeps
    // whatever was filled so far.
    boolean isRunDone = false;
    {
      owner.errorMessage = "";
      // New collections, so a reload never changes the ones handed out by the previous load.
      owner.contactsById = new Hashtable<>();
      owner.contacts = new ArrayList<>();
      owner.mobileContacts = new ArrayList<>();

      try {
        Cursor contactCursor = this.app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (contactCursor != null) {
          while (contactCursor.moveToNext()) {
            // A cancel stops reading but still counts as a finished run, so the contacts read so
            // far are still processed.
            if (this.isCancelled()) {
              break;
            }
            ContactEntry entry = new ContactEntry(owner);
            entry.id = contactCursor.getString(contactCursor.getColumnIndex("_id"));
            entry.name = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
            // has_phone_number comes back as text, and the phone query runs only when isTruthy
            // accepts it.
            if (ContactLoadTask.isTruthy(contactCursor.getString(contactCursor.getColumnIndex("has_phone_number")))) {
              Cursor phoneCursor = this.app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{entry.id}, null);
              if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                  // Formatting then stripping leaves digits only, e.g. "010-1234-5678" becomes
                  // "01012345678". Rows without a number and emergency numbers are skipped.
                  String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                  if (number != null && !PhoneNumberUtils.isEmergencyNumber(number)) {
                    entry.phoneNumbers.add(ContactLoadTask.digitsOnly(PhoneNumberUtils.formatNumber(number)));
                  }
                }
                phoneCursor.close();
              }
              // The first kept number becomes phoneNumber, which isKoreanMobilePhoneNumber tests
              // later.
              if (entry.phoneNumbers.size() > 0) {
                entry.phoneNumber = entry.phoneNumbers.get(0);
              }
            }
            Cursor emailCursor = this.app.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id = ?", new String[]{entry.id}, null);
            if (emailCursor != null) {
              while (emailCursor.moveToNext()) {
                entry.emails.add(emailCursor.getString(emailCursor.getColumnIndex("data1")));
              }
              emailCursor.close();
            }
            if (entry.emails.size() > 0) {

              entry.email = entry.emails.get(0);
            }
            // Keyed by contact id, so a repeated id keeps only its last entry.
            owner.contactsById.put(entry.id, entry);
          }

          contactCursor.close();
        }
        isRunDone = true;
      } catch (Exception e) {
        owner.errorMessage = AppUtils.makeStackTrace(e);
      }

      // The lists are built from Hashtable values, which come in no set order, so they are sorted
      // next.
      if (isRunDone && owner.contactsById.size() > 0) {
        for(ContactEntry entry : owner.contactsById.values()) {
          owner.contacts.add(entry);
          if(isKoreanMobilePhoneNumber(entry.phoneNumber)) {
            owner.mobileContacts.add(entry);
          }
        }

        try {
          // Switches on legacy merge sort for the whole process before sorting. If setting the
          // property throws, sorting and regrouping are skipped.
          System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        } catch (Exception e) {
          isRunDone = false;
          owner.errorMessage = AppUtils.makeStackTrace(e);
        }

        if(isRunDone) {
          try {
            // Both lists use the same name order. An IllegalArgumentException here leaves them
            // unsorted and records the error.
            Collections.sort(owner.contacts, new ContactNameComparator(owner));
            Collections.sort(owner.mobileContacts, new ContactNameComparator(owner));
          } catch(IllegalArgumentException e) {
            isRunDone = false;
            owner.errorMessage = AppUtils.makeStackTrace(e);
          }

          if(isRunDone) {
            // makeKoreanStyleList returns new lists, so lists handed out earlier keep their
            // contents.
            owner.contacts = owner.makeKoreanStyleList(owner.contacts);
            owner.mobileContacts = owner.makeKoreanStyleList(owner.mobileContacts);
          }
        }
      }
    }


    return null;
  }

  /**
   * Calls the listener even after a failed load or one skipped for lack of an Application; any
   * error is in the owner's errorMessage.
   */
  private void notifyPostExecute(Long result) {
    super.onPostExecute(result);
    if (this.listener != null) {
      this.listener.onLoadComplete();
    }
  }

  /**
   * " 1 " and "TRUE" give true, and "0" gives false. A null value throws NullPointerException,
   * which ends the load with an error.
   */
  private static boolean isTruthy(String value) {
    String normalized = value.trim().toLowerCase();
    return Boolean.parseBoolean(normalized) || normalized.equalsIgnoreCase("1");
  }

  /**
   * Keeps only ASCII digits, so a leading + is lost: "+82 10-1234-5678" becomes "821012345678".
   */
  private static String digitsOnly(String number) {
    return number.replaceAll("[^0-9]", "");
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return this.loadContacts();
  }

  /**
   * Returns the owner's errorMessage, which each load that has an Application resets to "" when it
   * starts.
   */
  public final String getErrorReason() {
    return this.owner.errorMessage;
  }

  // Korean mobile numbers start with 01x, or 821x when written with the country code.
  public final boolean isKoreanMobilePhoneNumber(String number) {
    boolean result = false;
    if (number == null) {
      return false;
    }

    // Only the prefix is checked. 01x needs at least 4 characters and 821x at least 5, so "010"
    // alone is false, while "01012345678" matches on "010" and "821012345678" on "8210".
    int length = number.length();
    if (length > 3) {
      result = number.substring(0, 3).matches("01[0-9]");
    }
    if (result) {
      return result;
    }

    if (length > 4) {
      result = number.substring(0, 4).matches("821[0-9]");
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Object result) {
    this.notifyPostExecute((Long) result);
  }

  /**
   * Supplies the ContentResolver. Left null, loadContacts returns at once without touching the
   * owner.
   */
  public final void setApp( Application application) {
    this.app = application;
  }

  public final void setListener( LoadCompleteListener listener) {
    this.listener = listener;
  }
}
