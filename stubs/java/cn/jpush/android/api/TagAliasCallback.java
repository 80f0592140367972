/*
 * Stand-in for the JPush push SDK's alias/tag callback (the app passes null; the name is a guess).
 * JPushInterface calls gotResult(0, alias, tags) once the alias or tags are stored.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
