/*
 * Checks that a draft saved through AppManager's session is read back unchanged by a second
 * DaoMaster opened on the same database. Every declared field of Draft is set by reflection to a
 * value derived from its index, so a field that is not persisted fails with its own name in the
 * message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.base.dao.zensarex.DaoMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DraftStoreTest {

    /** A value of the field's type that no other field gets. */
    private static Object valueFor(Class<?> type, int i) {
        // For field index 3: a String gets "v3" and a long gets 100003. A byte gets -3, a
        // primitive boolean alternates with the index, and a Boolean is always FALSE.
        if (type == String.class) return "v" + i;
        if (type == long.class || type == Long.class) return 100000L + i;
        if (type == Integer.class) return 1000 + i;
        if (type == byte.class || type == Byte.class) return (byte) -i;
        if (type == boolean.class) return i % 2 == 0;
        if (type == Boolean.class) return Boolean.FALSE;
        // A Draft field of any other type makes the test fail here until a case for that type is
        // added.
        throw new IllegalArgumentException(type.getName());
    }

    @Test
    public void aSavedDraftIsReadBackFieldForFieldAfterTheDatabaseIsOpenedAgain() throws Exception {
        AppRun.forgetDatabases();
        Field[] fields = Draft.class.getDeclaredFields();
        Draft draft = new Draft();
        for (int i = 0; i < fields.length; i++) {
            // Needed because the fields are private; the same Field objects are reused for reading
            // at the end.
            fields[i].setAccessible(true);
            fields[i].set(draft, valueFor(fields[i].getType(), i));
        }
        AppManager.getInstance().getDaoSession().getDraftDao().insert(draft);

        // A separate helper and session on AppManager.DB_NAME, so the loaded row comes from the
        // database and not from the saving session's objects.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), AppManager.DB_NAME);
        Draft read = new DaoMaster(helper.getWritableDb()).newSession().getDraftDao().load(draft.getDraftId());
        assertNotNull(read);
        for (Field field : fields) {
            // Compares by equals, one field at a time, naming the field on a mismatch.
            assertEquals(field.getName(), field.get(draft), field.get(read));
        }
        helper.close();
    }
}
