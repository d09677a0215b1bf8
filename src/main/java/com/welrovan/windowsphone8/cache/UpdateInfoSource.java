package com.welrovan.windowsphone8.cache;

import com.welrovan.windowsphone8.model.UpdateResult;

public interface UpdateInfoSource {

	public UpdateResult getUpdateInfo();
}
