package com.alvotro.business.app.account.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account's identities, keyed by platform (1 phone, 2 WeChat, 3 QQ).
 */
public class AccountInfo implements Serializable {

    private final Map<Integer, LoginInfo> accountMap = new HashMap<>();

    public Map<Integer, LoginInfo> getAccountMap() {
        return accountMap;
    }
}
