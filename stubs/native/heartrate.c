/*
 * Stand-in for the native library "heartrate" that com.elvetor.heartrate.HeartRateDetector loads:
 * its six native methods, in plain C99.
 *
 * Each YV12 preview frame gives one sample: the picture's mean red intensity, from the Y and V (Cr)
 * planes, timed by the monotonic clock. A frame that is too dark (mean red below DARK_RED) or not red
 * (mean Cr less than MIN_CHROMA above neutral) is not a lit fingertip: it clears the samples. The last
 * WINDOW_SECONDS of samples are kept. The rate is read from them by autocorrelation: resampled at
 * RESAMPLE_HZ, the slow drift taken off (a centred moving mean of 1.5 s, the longest period looked
 * for), then the lag between 60/200 and 60/40 seconds where the series best matches itself.
 *
 * nativeGetHeartRate: -1 with no lit samples (the latest frame was not a lit fingertip, or none came
 * since the reset); 0 with too little signal (under MIN_SECONDS of samples, a pulse under MIN_RMS, or
 * no lag matching better than MIN_CORRELATION); else beats per minute, 40 to 200.
 */
#define _POSIX_C_SOURCE 200809L

#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FORMAT_YV12 0x32315659
#define DARK_RED 60.0
#define MIN_CHROMA 16.0
#define WINDOW_SECONDS 8.0
#define MIN_SECONDS 4.0
#define MAX_SAMPLES 1024
#define RESAMPLE_HZ 50
#define MIN_RATE 40
#define MAX_RATE 200
#define MIN_RMS 0.05
#define MIN_CORRELATION 0.5

typedef struct {
    pthread_mutex_t lock;
    int width, height, format;
    int count;
    double times[MAX_SAMPLES];
    double reds[MAX_SAMPLES];
} detector;

static double now_seconds(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static int align16(int n) {
    return (n + 15) & ~15;
}

/* Mean red of a YV12 frame (Y plane, then V, then U, rows padded to 16 bytes), and whether the
 * picture is a lit fingertip. Returns -1 when the buffer is too short for the size. */
static int mean_red(const unsigned char *data, long length, int width, int height, double *red) {
    int y_stride = align16(width), c_stride = align16(y_stride / 2);
    const unsigned char *v_plane = data + (long) y_stride * height;
    double sum_red = 0, sum_cr = 0;
    int cx, cy, i;
    if ((long) y_stride * height + (long) c_stride * (height / 2) > length)
        return -1;
    for (cy = 0; cy < height / 2; cy++) {
        for (cx = 0; cx < width / 2; cx++) {
            double cr = v_plane[(long) cy * c_stride + cx] - 128.0;
            sum_cr += cr;
            for (i = 0; i < 4; i++) {
                double r = data[(long) (2 * cy + i / 2) * y_stride + 2 * cx + i % 2] + 1.402 * cr;
                sum_red += r < 0 ? 0 : (r > 255 ? 255 : r);
            }
        }
    }
    *red = sum_red / (4.0 * (width / 2) * (height / 2));
    return *red >= DARK_RED && sum_cr / ((width / 2) * (height / 2)) >= MIN_CHROMA;
}

/* The rate in the samples, or 0 with too little signal. */
static int rate_of(const detector *d) {
    enum { MIN_LAG = RESAMPLE_HZ * 60 / MAX_RATE, MAX_LAG = RESAMPLE_HZ * 60 / MIN_RATE };
    double span = d->times[d->count - 1] - d->times[0];
    int n = (int) (span * RESAMPLE_HZ) + 1, i, j = 0, k;
    double *x, *prefix, r[MAX_LAG + 2], best = -1, rms = 0, offset;
    if (span < MIN_SECONDS)
        return 0;
    x = malloc(n * sizeof(double));
    prefix = malloc((n + 1) * sizeof(double));
    /* resample evenly, by straight lines between the samples */
    for (i = 0; i < n; i++) {
        double t = d->times[0] + (double) i / RESAMPLE_HZ, dt;
        while (j < d->count - 2 && d->times[j + 1] < t)
            j++;
        dt = d->times[j + 1] - d->times[j];
        x[i] = d->reds[j] + (dt > 0 ? (d->reds[j + 1] - d->reds[j]) * (t - d->times[j]) / dt : 0);
    }
    /* take off the drift: the centred moving mean over the longest period */
    prefix[0] = 0;
    for (i = 0; i < n; i++)
        prefix[i + 1] = prefix[i] + x[i];
    for (i = 0; i < n; i++) {
        int from = i - MAX_LAG / 2 < 0 ? 0 : i - MAX_LAG / 2, to = i + MAX_LAG / 2 + 1 > n ? n : i + MAX_LAG / 2 + 1;
        x[i] -= (prefix[to] - prefix[from]) / (to - from);
        rms += x[i] * x[i];
    }
    rms = sqrt(rms / n);
    /* normalised autocorrelation over the lags of 200 to 40 per minute, and one beyond each end */
    for (k = MIN_LAG - 1; k <= MAX_LAG + 1; k++) {
        double sxy = 0, sxx = 0, syy = 0;
        for (i = 0; i + k < n; i++) {
            sxy += x[i] * x[i + k];
            sxx += x[i] * x[i];
            syy += x[i + k] * x[i + k];
        }
        r[k] = sxx > 0 && syy > 0 ? sxy / sqrt(sxx * syy) : 0;
    }
    free(x);
    free(prefix);
    if (rms < MIN_RMS)
        return 0;
    /* the best peak; then the shortest lag peaking nearly as high, so twice the period is not taken */
    for (k = MIN_LAG; k <= MAX_LAG; k++)
        if (r[k] >= r[k - 1] && r[k] >= r[k + 1] && r[k] > best)
            best = r[k];
    if (best < MIN_CORRELATION)
        return 0;
    for (k = MIN_LAG; k <= MAX_LAG; k++)
        if (r[k] >= r[k - 1] && r[k] >= r[k + 1] && r[k] >= 0.9 * best)
            break;
    /* between the lags, by the parabola through the peak and its neighbours */
    offset = r[k - 1] - 2 * r[k] + r[k + 1];
    offset = offset < 0 ? 0.5 * (r[k - 1] - r[k + 1]) / offset : 0;
    k = (int) lround(60.0 * RESAMPLE_HZ / (k + offset));
    return k < MIN_RATE || k > MAX_RATE ? 0 : k;
}

JNIEXPORT jlong JNICALL Java_com_elvetor_heartrate_HeartRateDetector_nativeInit(JNIEnv *env, jobject self,
        jobject context) {
    detector *d = calloc(1, sizeof(detector));
    pthread_mutex_init(&d->lock, NULL);
    return (jlong) (intptr_t) d;
}

JNIEXPORT void JNICALL Java_com_elvetor_heartrate_HeartRateDetector_nativeSetImageInfo(JNIEnv *env, jobject self,
        jlong handle, jint width, jint height, jint orientation, jboolean flipped, jint format) {
    detector *d = (detector *) (intptr_t) handle;
    if (d == NULL)
        return;
    pthread_mutex_lock(&d->lock);
    d->width = width;
    d->height = height;
    d->format = format;
    d->count = 0;
    pthread_mutex_unlock(&d->lock);
}

JNIEXPORT jint JNICALL Java_com_elvetor_heartrate_HeartRateDetector_nativeUpdateFrameData(JNIEnv *env, jobject self,
        jlong handle, jbyteArray data) {
    detector *d = (detector *) (intptr_t) handle;
    double red, t = now_seconds();
    int lit, width, height, format, from = 0;
    unsigned char *bytes;
    if (d == NULL || data == NULL)
        return -1;
    pthread_mutex_lock(&d->lock);
    width = d->width;
    height = d->height;
    format = d->format;
    pthread_mutex_unlock(&d->lock);
    if (format != FORMAT_YV12)
        return -1;
    bytes = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    if (bytes == NULL)
        return -1;
    lit = mean_red(bytes, (*env)->GetArrayLength(env, data), width, height, &red);
    (*env)->ReleasePrimitiveArrayCritical(env, data, bytes, JNI_ABORT);
    if (lit == -1)
        return -1;
    pthread_mutex_lock(&d->lock);
    if (!lit) {
        d->count = 0;
    } else {
        while (from < d->count && (d->times[from] < t - WINDOW_SECONDS || d->count - from >= MAX_SAMPLES))
            from++;
        memmove(d->times, d->times + from, (d->count - from) * sizeof(double));
        memmove(d->reds, d->reds + from, (d->count - from) * sizeof(double));
        d->count -= from;
        d->times[d->count] = t;
        d->reds[d->count++] = red;
    }
    pthread_mutex_unlock(&d->lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elvetor_heartrate_HeartRateDetector_nativeGetHeartRate(JNIEnv *env, jobject self,
        jlong handle) {
    detector *d = (detector *) (intptr_t) handle;
    int rate;
    if (d == NULL)
        return -1;
    pthread_mutex_lock(&d->lock);
    rate = d->count == 0 ? -1 : rate_of(d);
    pthread_mutex_unlock(&d->lock);
    return rate;
}

JNIEXPORT void JNICALL Java_com_elvetor_heartrate_HeartRateDetector_nativeReset(JNIEnv *env, jobject self,
        jlong handle) {
    detector *d = (detector *) (intptr_t) handle;
    if (d == NULL)
        return;
    pthread_mutex_lock(&d->lock);
    d->count = 0;
    pthread_mutex_unlock(&d->lock);
}

JNIEXPORT void JNICALL Java_com_elvetor_heartrate_HeartRateDetector_nativeDestroy(JNIEnv *env, jobject self,
        jlong handle) {
    detector *d = (detector *) (intptr_t) handle;
    if (d == NULL)
        return;
    pthread_mutex_destroy(&d->lock);
    free(d);
}
