/*
 * Checks two shared helpers under Robolectric: ContactManager's asynchronous contact load, fed by
 * the nested Contacts provider registered at the contacts authority, and AppLauncher.Run, which
 * either starts an installed package's launcher activity or opens a store page. The contact test
 * collects the callback's three collections into one list and polls the main looper until they
 * arrive. The launcher test registers a launcher activity with the shadow package manager and
 * reads back the activities that were started. Each test hands the application to AppUtils before
 * it calls either helper.
 */
package kr.co.sysavan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsAndLauncherTest {
    /**
     * The Robolectric application for this test class. It is passed to AppUtils and used to reach
     * the shadow package manager and the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts: id, name, has-phone; phone and e-mail rows keyed by contact id. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows of _id, display_name and has_phone_number. Every contact marks has_phone_number as
         * 1.
         */
        static final String[][] PEOPLE = {{"1", "Bob", "1"}, {"2", "\ud64d\uae38\ub3d9", "1"}, {"3", "Amy", "1"}};
        /**
         * Rows of contact id and number. Contact 3 has a null number row before its real one, so
         * the loader must get past a null and still pick up the later number.
         */
        static final String[][] PHONES = {{"1", "02-555-1234"}, {"2", "010-1111-2222"}, {"3", null}, {"3", "+82 10-3333-4444"}};
        /**
         * Only contact 3 has an e-mail row.
         */
        static final String[][] EMAILS = {{"3", "amy@mail.example"}};

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            // The contacts URI returns the full people list. Any other URI is treated as a phone
            // query if it equals Phone.CONTENT_URI, and as an e-mail query otherwise.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                for (String[] row : PEOPLE) c.addRow(row);
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "data1"});
            for (String[] row : uri.equals(Phone.CONTENT_URI) ? PHONES : EMAILS) {
                // Filters on the first selection argument as a contact id and ignores the
                // selection text, so callers must pass the contact id in args[0].
                if (row[0].equals(args[0])) c.addRow(row);
            }
            return c;
        }

        /**
         * Only query returns data. The write methods change nothing and report nothing written.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactsLoadSortedWithMobileOnesApart() throws Exception {
        AppUtils.setApp(app);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // The callback appends all, mobile and byId in that order, so each load adds three
        // entries: indices 0, 1, 2 for the first load and 3, 4, 5 for the second.
        final List<Object> result = new ArrayList<>();
        ContactListCallback callback = new ContactListCallback() {
            @Override public void onError(String s) { throw new AssertionError(s); }
            @Override public void onLoadComplete(Hashtable<String, ContactEntry> byId, ArrayList<ContactEntry> all, ArrayList<ContactEntry> mobile) {
                result.add(all);
                result.add(mobile);
                result.add(byId);
            }
        };
        ContactManager.inst().loadListAsync(callback, true);
        // Waits for the first callback's three entries.
        awaitSize(result, 3);
        List<ContactEntry> all = (List<ContactEntry>) result.get(0);
        assertEquals("[\ud64d\uae38\ub3d9, Amy, Bob]", names(all));
        // The mobile list keeps the two contacts whose numbers begin 010 and +82 10, and leaves
        // out Bob, whose number begins 02.
        assertEquals("[\ud64d\uae38\ub3d9, Amy]", names((List<ContactEntry>) result.get(1)));
        // Index 1 of the sorted list is Amy (id 3). Her number is reduced to digits, so '+82
        // 10-3333-4444' becomes 821033334444, and the null row before it is passed over.
        assertEquals("821033334444", all.get(1).phoneNumber);
        assertEquals("amy@mail.example", all.get(1).email);

        // a reload leaves the collections handed out before as they were
        ContactManager.inst().loadListAsync(callback, true);
        // The second callback adds three more entries. `all` still refers to the list from the
        // first call.
        awaitSize(result, 6);
        assertEquals("[\ud64d\uae38\ub3d9, Amy, Bob]", names(all));
        // The first byId table still maps id 3 to the very entry object held in the first list, so
        // the reload neither rebuilt nor changed what was handed out.
        assertSame(all.get(1), ((Hashtable<String, ContactEntry>) result.get(2)).get("3"));
    }

    private static void awaitSize(List<Object> result, int size) throws InterruptedException {
        // Polls for up to ten seconds and idles the main looper each round so callbacks posted
        // there can run. On timeout it returns silently, and the assertions that follow fail
        // instead.
        long deadline = System.currentTimeMillis() + 10000;
        while (result.size() < size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void appLauncherRunsInstalledAppElseOpensStorePage() {
        AppUtils.setApp(app);
        ComponentName main = new ComponentName("kr.sibling.game", "kr.sibling.game.Main");
        // Registers a launcher activity only for kr.sibling.game. The second Run uses a package
        // with no activity, so it must take the store path.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        String cmsId = "maker_game_android_googlemarket";
        // Run returns true in both cases, whether it started the app or the store page.
        assertTrue(AppLauncher.Run(cmsId, "kr.sibling.game", null, "kr.sibling.game"));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        assertTrue(AppLauncher.Run(cmsId, "kr.sibling.missing", null, "kr.sibling.missing"));
        // The store intent is read only after the main looper runs 500 ms of delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=kr.sibling.missing", store.getDataString());
    }

    /**
     * Joins the entry names in List.toString form, for example '[Amy, Bob]', so the expected order
     * can be compared as one string.
     */
    private static String names(List<ContactEntry> list) {
        List<String> names = new ArrayList<>();
        for (ContactEntry e : list) names.add(e.name);
        return names.toString();
    }
}
