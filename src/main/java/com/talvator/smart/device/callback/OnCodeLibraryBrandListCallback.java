package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.BrandBeanResponse;

import java.util.List;

/**
 * Receives the brands of the infrared code library.
 */
public interface OnCodeLibraryBrandListCallback extends OnBaseCallback {

    /**
     * Gets the brands as a list, which can hold several entries.
     */
    void onSuccess(List<BrandBeanResponse> brandBeanResponses);
}
