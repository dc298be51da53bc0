/*
 * A process-wide singleton that sends block and unblock requests and passes each outcome to every
 * registered listener. blockUser and unblockUser differ only in the request class and the flag
 * that send carries to notifyResult, which uses it to pick the listener method.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks and unblocks users for the signed-in account and tells its listeners the result (0 on
 * success, else the error code) on the main thread.
 */
public class BlockManager {

    public interface BlockListener {
        void onBlockResult(String userId, int errorCode);

        void onUnblockResult(String userId, int errorCode);
    }

    private static final BlockManager INSTANCE = new BlockManager();

    private final List<BlockListener> listeners = new ArrayList<>();

    public static BlockManager getInstance() {
        return INSTANCE;
    }

    public void addListener(BlockListener listener) {
        // The contains check stops a listener that registers twice from being called twice per
        // result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BlockListener listener) {
        listeners.remove(listener);
    }

    public void blockUser(String userId) {
        send(new BlockUserRequest(userId, MyApplication.getAppContext()), userId, true);
    }

    public void unblockUser(String userId) {
        send(new UnblockUserRequest(userId, MyApplication.getAppContext()), userId, false);
    }

    private void send(ApiRequest request, final String userId, final boolean block) {
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    notifyResult(userId, block, 0);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    notifyResult(userId, block, errorCode);
                }
            });
        } catch (Exception e) {
            // A send that throws is reported to listeners like a server failure, with the mapped
            // error code.
            notifyResult(userId, block, ErrorCodes.fromException(e));
        }
    }

    private void notifyResult(String userId, boolean block, int errorCode) {
        // Iterating over a copy lets a listener add or remove listeners during its callback, for
        // example a page destroyed there, without a ConcurrentModificationException.
        for (BlockListener listener : new ArrayList<>(listeners)) {
            if (block) {
                listener.onBlockResult(userId, errorCode);
            } else {
                listener.onUnblockResult(userId, errorCode);
            }
        }
    }
}
