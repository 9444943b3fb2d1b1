/*
 * Stand-in for the jpeg-mini native library behind org.tormevex.Image (not served anywhere).
 * It reads a file and finds each JPEG inside it: a start marker FFD8 up to the next end marker FFD9.
 * headIndex(i) is the offset of the i-th FFD8, tailIndex(i) the offset of its FFD9.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    long count;
    long cap;
    jlong *heads;
    jlong *tails;
} jpegs;

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeInit(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) calloc(1, sizeof(jpegs));
}

static void clear(jpegs *j) {
    free(j->heads);
    free(j->tails);
    j->heads = j->tails = NULL;
    j->count = j->cap = 0;
}

JNIEXPORT void JNICALL Java_org_tormevex_Image_nativeRelease(JNIEnv *env, jobject self, jlong handle) {
    jpegs *j = (jpegs *) (intptr_t) handle;
    clear(j);
    free(j);
}

static void add(jpegs *j, jlong head, jlong tail) {
    if (j->count == j->cap) {
        j->cap = j->cap ? j->cap * 2 : 8;
        j->heads = realloc(j->heads, j->cap * sizeof(jlong));
        j->tails = realloc(j->tails, j->cap * sizeof(jlong));
    }
    j->heads[j->count] = head;
    j->tails[j->count] = tail;
    j->count++;
}

JNIEXPORT void JNICALL Java_org_tormevex_Image_nativeRead(JNIEnv *env, jobject self, jlong handle, jstring path) {
    jpegs *j = (jpegs *) (intptr_t) handle;
    clear(j);
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (f == NULL) {
        return;
    }
    int prev = -1, c;
    jlong pos = 0, head = -1;
    while ((c = fgetc(f)) != EOF) {
        if (prev == 0xFF && c == 0xD8 && head < 0) {
            head = pos - 1;
        } else if (prev == 0xFF && c == 0xD9 && head >= 0) {
            add(j, head, pos - 1);
            head = -1;
        }
        prev = c;
        pos++;
    }
    fclose(f);
}

JNIEXPORT jboolean JNICALL Java_org_tormevex_Image_nativeIsImage(JNIEnv *env, jobject self, jlong handle) {
    return ((jpegs *) (intptr_t) handle)->count > 0;
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeSize(JNIEnv *env, jobject self, jlong handle) {
    return ((jpegs *) (intptr_t) handle)->count;
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeHi(JNIEnv *env, jobject self, jlong handle, jlong i) {
    jpegs *j = (jpegs *) (intptr_t) handle;
    return i >= 0 && i < j->count ? j->heads[i] : -1;
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeTi(JNIEnv *env, jobject self, jlong handle, jlong i) {
    jpegs *j = (jpegs *) (intptr_t) handle;
    return i >= 0 && i < j->count ? j->tails[i] : -1;
}
