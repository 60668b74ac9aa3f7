/*
 * Logs every incoming Message stanza to both the Android log and xUtils LogUtil. accept returns
 * true, so the listener sees all stanzas, and processStanza then skips anything that is not a
 * non-null Message.
 */
package app.push;

import android.util.Log;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.xutils.common.util.LogUtil;

public class StanzaLogger implements StanzaListener, StanzaFilter {
    private final String TAG = StanzaLogger.class.getName();

    public StanzaLogger(){
    }

    @Override
    public boolean accept(Stanza stanza) {
        return true;
    }

    @Override
    public void processStanza(Stanza packet) {
        if(packet != null && packet instanceof Message){
            Log.i(TAG, "smack ack：" + packet.toString());
            LogUtil.i("收到消息："+((Message)packet).toString());
        }
    }


}
