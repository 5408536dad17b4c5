/*
 * Declares the path from library lookup to repeater upload: brand and model lists are looked up by
 * brand, a library file is downloaded by path, and the data is then sent to the repeater
 * identified by uuid. Each call returns void and reports through its own callback type.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * Infrared code library: brand and model lists, the library file and its upload to a repeater.
 */
public interface InfraredCodeDatabaseUpdateRelatedIF {

    void getBrandListPath(String brand, OnCodeLibraryBrandListCallback callback);

    void getModelListPath(String brand, OnCodeLibraryModelListCallback callback);

    void downloadBinFile(String binPath, OnCodeLibraryBinCallback callback);

    void updateInfraredCodeLibrary(String uuid, String firmwareVersion, int infraredDeviceType, Integer packagenumber, OnDeviceResultCallback callback);

    /**
     * number identifies which piece the data string carries.
     */
    void infraredCodeLibrarySubPackageUpload(String uuid, Integer number, String data, OnDeviceResultCallback callback);

    void saveInfraredCodeLibrary(String uuid, String firmwareVersion, int infraredDeviceType, OnDeviceResultCallback callback);
}
