package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.im.dao.DbHelper;
import com.common.im.dao.DbManager;
import com.common.im.dao.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database through the app's DaoMaster/DaoSession. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void aUserWrittenThroughTheDaoIsReadBackAndReplaced() {
        DbHelper.getInstance().init(RuntimeEnvironment.getApplication(), "42");
        DbManager db = DbManager.getInstance();
        db.insertUserOrReplace(new UserEntity("7", "Ann", null, "http://img.example/a.png", null, 2, 20));
        db.insertUserOrReplace(new UserEntity("7", "Anna", "A", null, null, 2, 21));

        UserEntity user = db.getUserEntity("7");
        assertEquals("Anna", user.getName());
        assertEquals("A", user.getRemarkName());
        assertNull(user.getPortrait());
        assertEquals(21, user.getAge());
        assertNull(db.getUserEntity("8"));
    }
}
