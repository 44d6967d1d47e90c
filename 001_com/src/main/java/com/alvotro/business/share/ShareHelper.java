package com.alvotro.business.share;

import com.alvotro.content.share.ShareManager;

/** The share of an item to WeChat under the name the personal centre uses: ShareManager.share. */
public class ShareHelper extends ShareManager {
}
