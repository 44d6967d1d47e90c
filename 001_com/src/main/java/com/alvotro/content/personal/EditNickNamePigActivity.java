/*
 * Lets the user change the nickname stored in the cached login info under key 1 and send it to the
 * server. onCreate first sets up the title bar, then fills the field from the cached login info,
 * then attaches listeners. The right title button runs saveNickname. When the server answers with
 * code "0", that same LoginInfo object is changed, put back into the cached account map and pushed
 * through AccountManager with an event of type 15, and then the screen closes. The text watcher
 * only recolours the save button by comparing the field with the nickname loaded at start.
 */
package com.alvotro.content.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.alvotro.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.util.DeviceUtils;
import com.alvotro.business.codec.ResponseDecoder;
import com.alvotro.business.common.http.HttpCallback;
import com.alvotro.business.common.http.HttpClient;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.common.view.widget.TitleBar;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNickNamePigActivity extends BaseActivity implements View.OnClickListener {

    private ImageView clearButton;
    private EditText nameEdit;
    private TitleBar titleBar;
    /**
     * Nickname read once in loadUserInfo; the text watcher compares the field against this
     * baseline.
     */
    private String originalNickname;
    /**
     * Cached entry for key 1; it is changed in place on a successful save and then written back
     * into the account map.
     */
    private LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);

        // initViews must run first because loadUserInfo writes into nameEdit. The watcher is
        // attached after the prefill, so the initial setText does not recolour the save button.
        initViews();
        loadUserInfo();
        bindListeners();
    }

    private void initViews() {
        clearButton = (ImageView) findViewById(R.id.gd);
        nameEdit = (EditText) findViewById(R.id.e4);

        titleBar = (TitleBar) findViewById(R.id.pr);
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick2() {
                finish();
            }
        });

        titleBar.setTitelText(context.getString(R.string.gl));
        titleBar.setRightBtnVisible(true);
        titleBar.setRightBtnText(context.getString(R.string.i7));
        titleBar.setRightBtnOnClickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onClick4() {
                saveNickname();
            }
        });
    }

    private void loadUserInfo() {
        // Key 1 matches the usertype "1" sent in saveNickname and the map key used when writing
        // back.
        loginInfo = AccountManager.getInstance(context).getThirdLoginInfo(1);
        originalNickname = loginInfo.getNickname();

        nameEdit.setText(originalNickname);
        // The cursor is placed after the prefilled text only when there is text to select past.
        if(!TextUtils.isEmpty(originalNickname)) {
            nameEdit.setSelection(originalNickname.length());
        }
    }

    private void bindListeners() {
        nameEdit.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        //add edit listener
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If the original nickname was empty, the save button keeps its starting colour no
                // matter what is typed.
                if(editable == null || TextUtils.isEmpty(originalNickname)){
                    return;
                }
                // For example, if the original is "Tom", typing "Tom" sets colour br and typing
                // "Tom1" sets colour b0.
                if(originalNickname.equals(editable.toString())){
                    titleBar.setRightBtnTextColor(context.getResources().getColor(R.color.br));
                }else{
                    titleBar.setRightBtnTextColor(context.getResources().getColor(R.color.b0));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rejects clicks that ClickUtils treats as too rapid.
        if (!ClickUtils.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.e4:

                break;
            case R.id.gd:
                // Clearing the field fires the watcher, which sets colour b0 whenever the original
                // was non-empty.
                nameEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void saveNickname() {
        final String nickname = nameEdit.getText().toString();
        // Only an empty string is rejected; text is sent untrimmed, so spaces are kept.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil2.show(R.string.gs);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The cached sex and figureurl are sent unchanged alongside the new nickname.
        params.put("lt", DeviceUtils.getLt());
        params.put("sex", String.valueOf(loginInfo.getSex()));
        params.put("figureurl", loginInfo.getFigureurl());
        params.put("nickname", nickname);
        params.put("usertype", String.valueOf(1));
        HttpClient.post(ApiUrls.UPDATE_USER_INFO, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response is ignored and the screen stays open.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The raw body is decoded before it is parsed as JSON.
                String res = ResponseDecoder.decode(result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                    // optString turns a numeric 0 into "0", so a number or a string both count as
                    // success.
                    if ("0".equals(jsonObject.optString("code"))) {
                        loginInfo.setNickname(nickname);
                        //刷新缓存里的信息
                        AccountManager accountManager = AccountManager.getInstance(context);
                        AccountInfo accountInfo = accountManager.getAccountInfo();
                        // put replaces whatever entry key 1 held with the updated loginInfo.
                        accountInfo.getAccountMap().put(1, loginInfo);
                        AppEvent appEvent = new AppEvent();
                        appEvent.setType(15);
                        accountManager.updateAccountInfo(accountInfo, appEvent);
                        ToastUtil2.show(context.getString(R.string.gm));
                        // The keyboard is hidden before finish only when it is showing.
                        if(ScreenUtils.isSoftInputShown(EditNickNamePigActivity.this)){
                            ScreenUtils.hideSoftInput(EditNickNamePigActivity.this);
                        }
                        finish();
                    }else{
                        // A non-zero code shows the server's message and keeps the screen open.
                        ToastUtil2.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                // A request failure shows the message passed to the callback.
                ToastUtil2.show(s);
            }
        });
    }
}
