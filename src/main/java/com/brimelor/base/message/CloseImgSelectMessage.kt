package com.brimelor.base.message

/** Posted when the picture picker closes without a pick (missing from the first commit). */
class CloseImgSelectMessage
