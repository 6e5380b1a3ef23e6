package unnamed

/** Another name of DetectFaceCallback that the picture helpers use (missing from the first commit). */
interface DetectCallback : DetectFaceCallback
