package com.talvator.smart.device.bean;

/**
 * Reply type of the model list of an infrared code-library brand (model.json) and of the
 * code-library file download. Both are passed on as they arrive (JSON text or a file), so the
 * class only selects that handling in DeviceApiRequest.
 */
public class ModelResponse {
}
