// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush Android client, not served by any
// registry under this name).
package cn.jpush.android.api;

import java.util.Set;

/** Answer to setAliasAndTags: responseCode 0 means success. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
