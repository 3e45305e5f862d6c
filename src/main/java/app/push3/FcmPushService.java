/*
 * Push channel backed by Firebase Cloud Messaging. isSupported checks Google Play services and,
 * when they are available, requests the FCM token asynchronously. setUserTags turns the channel
 * tag plus the user tags into FCM topics. diffTags compares them with the set saved by the
 * previous call and stores the new set, then syncTopics unsubscribes from the dropped topics and
 * subscribes to all current ones on a background thread.
 */
package app.push3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;

import app.push.PushTagUtils;

import app.push2.PushChannel;
import app.push2.PushSupport;

import push.logging.PushLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import com.google.android.gms.common.GoogleApiAvailability;

public class FcmPushService extends PushChannel {

    /**
     * A topic is 1 to 900 characters of letters, digits and "-_.~%". Tags outside this pattern are
     * skipped by syncTopics without an error.
     */
    public static final Pattern TAG_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    public static Pattern getTagPattern() {
        return TAG_PATTERN;
    }

    @Override
    public void register() {
    }

    @Override
    public String getPlatformName(Context context) {
        // Returns the inherited token field as the platform name.
        return token;
    }

    @Override
    public int getChannelType() {
        return 6;
    }

    @Override
    public boolean isSupported(final Context ctx) {
        try {
            int errorCode = GoogleApiAvailability
                    .getInstance().isGooglePlayServicesAvailable(ctx);
            // 0 is ConnectionResult.SUCCESS, and any other availability code means this channel
            // cannot be used.
            if (errorCode != 0) {
                return false;
            }

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {

                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful()) {
                        // Started and the token are set before listeners are told, and the
                        // heartbeat's retries stop, as for a token from FcmMessagingService.
                        started = true;
                        onTokenReceived(task.getResult());
                    }
                }
            });

            // Returns true as soon as the services are available, before the token request
            // finishes. A failed token task leaves started unchanged.
            return true;
        } catch (Throwable e) {
        }
        // Any throwable from the availability check or the token request ends up here and reports
        // the channel as unsupported.
        return false;
    }

    @Override
    public void setUserTags(Context ctx, String strAlias, LinkedHashSet<String> tags) {
        LinkedHashSet<String> tagSet = new LinkedHashSet<String>();
        // The set keeps insertion order, so the channel tag is always first.
        tagSet.add(PushTagUtils.getChannelTag(getChannelType()));

        if (tags != null && !tags.isEmpty()) {
            tagSet.addAll(tags);
        }
        // diffTags must run before syncTopics, because it also overwrites the stored last-tag list
        // with tagSet.
        LinkedHashSet<String> diffTags = diffTags(tagSet);
        syncTopics(tagSet, diffTags);
    }


    public final void syncTopics(final LinkedHashSet<String> tags, final LinkedHashSet<String> diffTags) {
        // Topic calls run on a new thread so setUserTags returns at once. Removals are issued
        // before additions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String removedString = "";
                for (String tag : diffTags) {
                    if (tag == null) {
                        continue;
                    }
                    try {
                        if (getTagPattern()
                                .matcher(tag).matches()) {
                            removedString += tag + ",";
                            // Each tag is prefixed with "/topics/". A failure for one tag is
                            // printed and the loop moves on to the next.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/" + tag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PushLogger.trace("FCM: remove push tag : " + removedString);
                String addString = "";
                for (String tag : tags) {
                    if (tag == null) {
                        continue;
                    }
                    try {
                        if (getTagPattern()
                                .matcher(tag).matches()) {
                            addString += tag + ",";
                            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + tag);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PushLogger.trace("FCM: set push tag : " + addString);
            }
        }).start();
    }


    /**
     * Tag sets are stored under "pushclient_key_last_tag_list" as JSON object keys with empty
     * values, e.g. {"a":"","b":""}. With a last set of {a, b} and a current set of {b, c},
     * removeAll on the keySet view turns lastSet into {a}, and a is returned for unsubscribing.
     */
    public final LinkedHashSet<String> diffTags(final LinkedHashSet<String> nowTags) {
        LinkedHashSet<String> diffTags = new LinkedHashSet<String>();
        HashMap<String, String> lastTagMap = new HashMap<String, String>();
        HashMap<String, String> nowTagMap = new HashMap<String, String>();

        String lastTagString = PushSupport.getLogger().getString("pushclient_key_last_tag_list", "");
        PushLogger.trace("FCM: lastTagList === " + lastTagString);
        JSONObject lastJas;
        try {
            JSONObject nowTagJas = new JSONObject();
            for (String tag : nowTags) {
                nowTagMap.put(tag, "");
                nowTagJas.put(tag, "");
            }
            // The new set is saved before the old string is parsed. lastTagString was already read
            // above, so the comparison still uses the previous set.
            PushSupport.getLogger().putString3("pushclient_key_last_tag_list", nowTagJas.toString());

            lastJas = TextUtils.isEmpty(lastTagString) ? new JSONObject() : new JSONObject(lastTagString);

            Iterator<String> it = lastJas.keys();
            while (it.hasNext()) {
                lastTagMap.put(it.next(), "");
            }
            Set<String> lastSet = lastTagMap.keySet();
            boolean removeSuc = lastSet.removeAll(nowTagMap.keySet());
            if (removeSuc) {
                for (String tag : lastSet) {
                    diffTags.add(tag);
                }
            }
        } catch (Exception e) {
        }
        // On any JSON or storage error, the tags collected so far are returned, which may be none.
        return diffTags;
    }

}
