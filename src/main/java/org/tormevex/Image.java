package org.tormevex;

public class Image {
    /**
     * Native-side state created per instance at construction; every native call receives it, and
     * zero marks it as already freed.
     */
    private long handle = nativeInit();

    static {
        // Runs once when the class initializes, before any constructor, so the native methods are
        // linked by the time nativeInit is called.
        System.loadLibrary("jpeg-mini");
    }

    public void release() {
        // Zeroing after freeing makes repeated calls harmless, including the later call from
        // finalize.
        if (this.handle != 0) {
            nativeRelease(handle);
            handle = 0;
        }
    }

    public void read(String bmpFile) {
        nativeRead(handle, bmpFile);
    }

    public boolean isImage() {
        return nativeIsImage(handle);
    }

    public long size() {
        return nativeSize(handle);
    }

    public long headIndex(long width) {
        return nativeHi(handle, width);
    }

    public long tailIndex(long width) {
        return nativeTi(handle, width);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    private native long nativeInit();

    private native void nativeRelease(long handle);

    private native void nativeRead(long handle, String bmpFile);

    private native boolean nativeIsImage(long handle);

    private native long nativeSize(long handle);

    private native long nativeHi(long handle, long width);

    private native long nativeTi(long handle, long width);
}
