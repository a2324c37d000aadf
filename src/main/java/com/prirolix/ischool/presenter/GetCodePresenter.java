/*
 * Requests and checks SMS or email verification codes, and provides input checks that subclasses
 * can call before their own account calls. getCode validates the account, asks the server for a
 * code, and on success starts a 60-step countdown whose ticks and completion go to the view. The
 * protected check methods each show a toast from a string resource and return false on the first
 * failed rule, so callers just stop on false.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.trello.rxlifecycle.ActivityEvent;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.RxCountDownTimer;
import com.prirolix.ischool.util.ValidationUtil;
import com.prirolix.ischool.view.GetCodeView;

import rx.Subscriber;

public class GetCodePresenter<T extends GetCodeView> extends BasePresenter<T> {
    /**
     * Each pattern is used with String.matches, which must cover the whole string. The leading and
     * trailing .* make it pass when at least one character of the class appears anywhere.
     */
    public static final String REG_NUMBER = ".*\\d+.*";
    public static final String REG_UPPERCASE = ".*[A-Z]+.*";
    public static final String REG_LOWERCASE = ".*[a-z]+.*";
    public static final String REG_SYMBOL = ".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*";

    private AccountApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(AccountApi.class);
    }

    @Override
    public void onStart() {

    }

    /**
     * The account is checked first, so an invalid account sends nothing. The countdown starts only
     * after the server confirms the code was sent.
     */
    public void getCode(boolean isForgotPwd, String account, int from){
        if(checkAccount(isForgotPwd, account)){
            int type = 0;
            // Type 1 marks a forgot-password request whose account is not a phone number. Since
            // checkAccount already passed, that account is a valid email; every other case sends
            // type 0.
            if(isForgotPwd && !ValidationUtil.validatePhone(account)) type = 1;
            view.showLoading();
            api.getCode(account, type, from)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> baseData) {
                            if (checkDataNotNull(baseData)) {
                                startCountDown();
                                view.getCodeSuccess(null);
                            }
                        }
                    });
        }
    }

    public void getCode(String account, int from){
        getCode(false, account, from);
    }

    /**
     * The wrappers fix the from value: registration sends 0, password recovery sends 1 and phone
     * binding sends 2. Only password recovery accepts an email.
     */
    public void getRegisterCode(String account){
        getCode(false, account, 0);
    }

    public void getFindPwdCode(String account){
        getCode(true, account, 1);
    }

    public void getBindPhoneCode(String account){
        getCode(false, account, 2);
    }

    /**
     * Checks the account and that the code is non-empty before sending. The view hears only of
     * success; failures are left to ResponseSubscriber.
     */
    public void checkCode(boolean isForgotPwd, String account, String code){
        if(checkAccount(isForgotPwd, account) && checkCodeNotNull(code)){
            view.showLoading();
            api.checkCode(account, code)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData baseData) {
                            view.checkCodeSuccess();
                        }
                    });
        }
    }

    public void checkCode(String account, String code){
        checkCode(false, account, code);
    }

    /**
     * Bound to ActivityEvent.DESTROY rather than bindToLifeCycle, so the countdown ends only when
     * the activity is destroyed. Each tick passes the Integer from RxCountDownTimer to the view,
     * and completion tells the view the code can be requested again.
     */
    private void startCountDown(){
        RxCountDownTimer.countdown(60)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        view.countDownComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        view.countDown(integer);
                    }
                });
    }


    /**
     * In forgot-password mode a phone number or an email passes. Otherwise only a phone number
     * passes, and checkPhone shows the phone error.
     */
    protected boolean checkAccount(boolean isForgotPwd, String account) {
        if(isForgotPwd){
            if (!ValidationUtil.validatePhone(account) && !ValidationUtil.validateEmail(account)) {
                view.showToastMessage(getString(R.string.account_err));
                return false;
            }
        }else if(!checkPhone(account)){
            return false;
        }
        return true;
    }

    protected boolean checkPhone(String account) {
        if (!ValidationUtil.validatePhone(account)) {
            view.showToastMessage(getString(R.string.phone_err));
            return false;
        }
        return true;
    }

    protected boolean checkCodeNotNull(String code) {
        if (stringIsNull(code)) {
            view.showToastMessage(getString(R.string.code_err));
            return false;
        }
        return true;
    }

    /**
     * The password must be 8 to 14 characters long, use at least three of the four classes (digit,
     * lowercase, uppercase, symbol) and must not contain the username. For example, "abcDEF12" has
     * three classes and passes if it does not contain the username, while "abcdefg1" has only two
     * and gets pwd_err1. The length error comes first, then the class error, then the username
     * error.
     */
    protected boolean checkPasswordRule(String password, String username) {
        if(password == null || password.length() < 8 || password.length() > 14){
            view.showToastMessage(getString(R.string.pwd_err));
            return false;
        }
        int i = 0;
        if(password.matches(REG_NUMBER)) i++;
        if(password.matches(REG_LOWERCASE)) i++;
        if(password.matches(REG_UPPERCASE)) i++;
        if(password.matches(REG_SYMBOL)) i++;
        boolean contains = password.contains(username);
        if(i < 3){
            view.showToastMessage(getString(R.string.pwd_err1));
            return false;
        }
        if(contains){
            view.showToastMessage(getString(R.string.pwd_err2));
            return false;
        }

        return true;
    }

}
