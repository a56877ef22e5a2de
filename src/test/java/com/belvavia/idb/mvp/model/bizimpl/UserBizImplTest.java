package com.belvavia.idb.mvp.model.bizimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvavia.idb.Backend;
import com.belvavia.idb.Wait;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.mvp.model.bean.User;
import com.belvavia.idb.mvp.model.listener.UserL;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UserBizImplTest {
    @ClassRule
    public static final Backend backend = new Backend();

    /** Records what a listener was told. */
    static class Outcome implements UserL.OnRegisterListener, UserL.OnLoginListener {
        boolean done;
        String account;
        User user;
        String msg;
        PopOfInput field;

        public void onSuccess(String account, String password) {
            this.account = account;
            done = true;
        }

        public void onSuccess(User user) {
            this.user = user;
            done = true;
        }

        public void onFailed(String msg, PopOfInput type) {
            this.msg = msg;
            field = type;
            done = true;
        }

        public void on3loginSuccess(User user) {
        }
    }

    private static Outcome register(String tel) {
        Outcome o = new Outcome();
        UserBizImpl.getInstance().register(new User("王五", "pw_123", "qa", "qb", "aa", "ab", "", tel, 0, "", 0, new Date()), o);
        Wait.until(() -> o.done);
        return o;
    }

    private static Outcome login(String tel, String password) {
        Outcome o = new Outcome();
        UserBizImpl.getInstance().login(tel, password, o);
        Wait.until(() -> o.done);
        return o;
    }

    @Test
    public void registerThenSignIn() {
        Outcome first = register("13912345678");
        assertNull(first.msg);
        assertEquals("13912345678", first.account);

        Outcome again = register("13912345678");
        assertEquals(PopOfInput.USER_ACCOUNT, again.field);

        User user = login("13912345678", "pw_123").user;
        assertEquals("王五", user.getUsername());
        assertEquals("13912345678", user.getTel());
    }

    @Test
    public void signInFailuresNameTheirField() {
        Outcome wrong = login("13800000001", "nope");
        assertEquals("密码错误", wrong.msg);
        assertEquals(PopOfInput.USER_PASSWORD, wrong.field);

        Outcome unknown = login("13700000000", "abc123");
        assertEquals(PopOfInput.USER_ACCOUNT, unknown.field);
        assertNull(unknown.user);
    }
}
