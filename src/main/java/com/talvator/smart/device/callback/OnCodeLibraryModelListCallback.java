package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Receives the model list of an infrared code-library brand as JSON text.
 */
public interface OnCodeLibraryModelListCallback extends OnBaseCallback {

    /**
     * models is unparsed JSON text; the caller parses it.
     */
    void onSuccess(String models);
}
