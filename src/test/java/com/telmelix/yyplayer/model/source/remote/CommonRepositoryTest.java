/*
 * Runs CommonRepository's calls end to end against the AppBackend from TestBackend, turning each
 * Observable into a value or an error message. setUp resets the backend and clears the saved
 * token, so each test starts logged out. smsLogin chains the captcha, the SMS and the code login,
 * reading the captcha answer and the SMS code back from the backend. The tests cover login and
 * logout, account changes, orders and content lists.
 */
package com.telmelix.yyplayer.model.source.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telmelix.yyplayer.model.entity.local.GlobalData;
import com.telmelix.yyplayer.model.entity.response.AliPayData;
import com.telmelix.yyplayer.model.entity.response.CaptchaData;
import com.telmelix.yyplayer.model.entity.response.LoginData;
import com.telmelix.yyplayer.model.entity.response.PlayletData;
import com.telmelix.yyplayer.model.entity.response.PlayletEpData;
import com.telmelix.yyplayer.model.entity.response.UserDetailData;
import com.telmelix.yyplayer.view.page.user.UserMsgViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.AppBackend;
import backend.TestBackend;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class CommonRepositoryTest {

    private AppBackend backend;
    private final CommonRepository repo = CommonRepository.getRepository();

    @Before
    public void setUp() {
        backend = TestBackend.get();
        backend.reset();
        GlobalData.INSTANCE.setToken("");
    }

    private static <T> T get(Observable<T> o) {
        // Blocks until the first emission; an error signal is rethrown as a RuntimeException.
        return o.blockingFirst();
    }

    private static String error(Observable<?> o) {
        try {
            o.blockingFirst();
        } catch (RuntimeException e) {
            // A checked exception arrives wrapped as the cause of the RuntimeException, so the
            // cause's message is used when there is one.
            return (e.getCause() != null ? e.getCause() : e).getMessage();
        }
        // Reached only when the call emitted a value; the return after fail never runs.
        fail("no error");
        return null;
    }

    private LoginData smsLogin(String mobile) {
        CaptchaData captcha = get(repo.getUserCaptcha());
        assertTrue(captcha.getImage().startsWith("data:image/png;base64,"));
        get(repo.sendUserSms(mobile, backend.captchaAnswer(captcha.getCaptcha_id()), captcha.getCaptcha_id()));
        return get(repo.loginByCode(mobile, backend.smsCode(mobile)));
    }

    @Test
    public void loginKeepsTokenAndLogoutClearsIt() {
        // Even with no token, getUserDetail answers with a fixed guest profile rather than an
        // error.
        assertEquals("游客", get(CommonRepository.repository.getUserDetail()).getNickname());

        LoginData login = smsLogin("13800000001");
        assertEquals(login.getToken(), GlobalData.INSTANCE.getToken());
        UserDetailData detail = get(repo.getUserDetail());
        assertEquals("13800000001", detail.getMobile());
        // An account made by SMS login has no password yet (hasPasswd 0); it turns 1 once
        // updatePwd sets one.
        assertEquals(0, detail.getHasPasswd());

        UserMsgViewModel vm = new UserMsgViewModel();
        vm.logOut();
        // logOut reports through LiveData asynchronously, so the main looper is run for up to 10 s
        // until a value is posted.
        long end = System.currentTimeMillis() + 10_000;
        while (vm.getLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, vm.getLiveData().getValue().getStatus());
        assertEquals("", GlobalData.INSTANCE.getToken());

        GlobalData.INSTANCE.setToken(login.getToken());
        // Putting the old token back does not log the user in again: after logout the backend
        // rejects that token.
        assertEquals("登录已过期，请重新登录", error(repo.getUserDetail()));
    }

    @Test
    public void accountCalls() {
        CaptchaData captcha = get(repo.getUserCaptcha());
        // A wrong captcha answer is refused before any SMS is sent, and updatePwd without a login
        // is refused.
        assertEquals("图形验证码错误", error(repo.sendUserSms("13800000002", "wrong", captcha.getCaptcha_id())));
        assertEquals("请先登录", error(repo.updatePwd("abcd1234", null)));

        smsLogin("13800000002");
        get(repo.updatePwd("abcd1234", null));
        // The first password is set with a null old password; later changes must give the current
        // one, and login with the replaced password fails.
        assertEquals("原密码错误", error(repo.updatePwd("newpass99", "nope")));
        get(repo.updatePwd("newpass99", "abcd1234"));
        assertEquals("手机号或密码错误", error(repo.loginByPwd("13800000002", "abcd1234")));
        String token = get(repo.loginByPwd("13800000002", "newpass99")).getToken();
        assertEquals(token, GlobalData.INSTANCE.getToken());
        assertEquals(1, get(repo.getUserDetail()).getHasPasswd());

        get(repo.bindThird(backend.issueWechatCode("openid-2", "微信用户")));
        assertEquals("微信用户", get(repo.getUserDetail()).getThirds().get(0).getNickname());
        // A code the backend never issued is refused. A freshly issued code for the bound openid-2
        // logs into the phone account instead.
        assertEquals("微信授权失败", error(repo.loginByWx("made-up")));
        LoginData wx = get(repo.loginByWx(backend.issueWechatCode("openid-2", "微信用户")));
        assertEquals("13800000002", wx.getMobile());
        get(repo.unbindWechat(backend.issueWechatCode("openid-2", "微信用户")));
        // After unbinding, thirds is null, not an empty list.
        assertNull(get(repo.getUserDetail()).getThirds());

        LoginData third = get(repo.loginByWx(backend.issueWechatCode("openid-3", "新用户")));
        // An unknown openid creates a new account with no mobile, which bindPhone then fills after
        // a normal SMS round.
        assertNull(third.getMobile());
        CaptchaData c = get(repo.getUserCaptcha());
        get(repo.sendUserSms("13800000003", backend.captchaAnswer(c.getCaptcha_id()), c.getCaptcha_id()));
        get(repo.bindPhone("13800000003", backend.smsCode("13800000003")));
        assertEquals("13800000003", get(repo.getUserDetail()).getMobile());

        assertEquals("客服微信：yyplayer-service", get(repo.cancelUser()).getContact());
        // Once the account is cancelled, its token is rejected like an expired one.
        GlobalData.INSTANCE.setToken(third.getToken());
        assertEquals("登录已过期，请重新登录", error(repo.getUserDetail()));
    }

    @Test
    public void ordersStayUnpaidUntilMarkedPaid() {
        List<String> channels = get(repo.getProductData()).getChannels();
        assertEquals(List.of("1", "2"), channels);
        smsLogin("13800000004");
        AliPayData ali = get(repo.getAliPayInfo("vip_month"));
        assertEquals(1800, (int) ali.getAmount());
        assertTrue(ali.getParams().contains(ali.getOrderNo()));
        assertEquals("Sign=WXPay", get(repo.getWechatAppPay("vip_year")).getPackageValue());
        assertEquals("商品不存在", error(repo.getAliPayInfo("none")));
        // expiredAt stays 0 while the order is unpaid.
        assertEquals(0L, get(repo.getUserDetail()).getExpiredAt());

        backend.markOrderPaid(ali.getOrderNo());
        // Dividing seconds by 86400 truncates, so an expiry 30 days ahead reads 29 once a single
        // second has passed; both values are accepted.
        long days = (get(repo.getUserDetail()).getExpiredAt() - System.currentTimeMillis() / 1000) / 86400;
        assertTrue(days == 29 || days == 30);
    }

    @Test
    public void contentCalls() {
        List<PlayletData> playlets = get(repo.getPlayletList());
        assertEquals(3, playlets.size());
        assertEquals("重生之我是大富豪", playlets.get(0).getTitle());
        // The backend seeds three playlets, and the first has three episodes; playletPlay turns an
        // episode's video key into a playable URL, and an unknown key gives an error.
        List<PlayletEpData> eps = get(repo.getPlayletEpList(playlets.get(0).getId()));
        assertEquals(3, eps.size());
        assertEquals(1, eps.get(0).getPlayletId());
        assertTrue(get(repo.playletPlay(eps.get(1).getVideo())).getVideoUrl().endsWith("/video/p1_e2.mp4"));
        assertEquals("视频不存在", error(repo.playletPlay("nope")));
    }
}
