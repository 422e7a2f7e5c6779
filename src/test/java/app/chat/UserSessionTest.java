package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.YAMIUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The login that MainPresenter saves (customer center, then the uid of the YAMI user) outlives the process. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aSavedLoginIsReadBackAfterTheAppRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CustomerCenterBean center = new CustomerCenterBean();
        center.customerId = 1001;
        center.nickName = "Lin";
        UserSession2.setCustomerCenterBean(center);
        UserSession2.saveUserEditInfo(center);
        YAMIUser yamiUser = new YAMIUser();
        yamiUser.uid = "u-7";
        UserSession2.updateUid(yamiUser);

        Application restarted = new Application();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, app.getBaseContext()));
        AppContextHolder.init(restarted);

        assertTrue(UserSession2.isLoggedIn());
        assertEquals("1001", UserSession2.getCustomerId());
        assertEquals("u-7", UserSession2.getUid());
        assertEquals("Lin", UserSession2.getNickName());
        assertEquals(1001L, UserSession2.getCustomerCenterBean().customerId);
    }
}
