/*
 * Native side of com.pellalia.speex.Speex on the system's libspeex (narrowband, 8 kHz).
 * Each Speex object has its own encoder and decoder: open() makes them, close() frees them.
 * encode() takes size samples from lin[offset..] (whole frames, the last one padded with silence)
 * and returns the number of bytes written to encoded; decode() reads size bytes of encoded and
 * returns the number of samples written to lin (every frame the bytes hold, as far as lin has room).
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

typedef struct codec {
	jweak owner;
	void *enc, *dec;
	SpeexBits ebits, dbits;
	int frame;
	struct codec *next;
} codec;

static codec *codecs = NULL;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static codec *find(JNIEnv *env, jobject obj) {
	codec *c;
	pthread_mutex_lock(&lock);
	for (c = codecs; c != NULL && !(*env)->IsSameObject(env, c->owner, obj); c = c->next)
		;
	pthread_mutex_unlock(&lock);
	return c;
}

JNIEXPORT jint JNICALL Java_com_pellalia_speex_Speex_open(JNIEnv *env, jobject obj, jint compression) {
	int quality = compression;
	codec *c = find(env, obj);
	if (c != NULL)
		return 0;
	c = calloc(1, sizeof(codec));
	if (c == NULL)
		return -1;
	c->owner = (*env)->NewWeakGlobalRef(env, obj);
	c->enc = speex_encoder_init(&speex_nb_mode);
	c->dec = speex_decoder_init(&speex_nb_mode);
	speex_encoder_ctl(c->enc, SPEEX_SET_QUALITY, &quality);
	speex_encoder_ctl(c->enc, SPEEX_GET_FRAME_SIZE, &c->frame);
	speex_bits_init(&c->ebits);
	speex_bits_init(&c->dbits);
	pthread_mutex_lock(&lock);
	c->next = codecs;
	codecs = c;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_pellalia_speex_Speex_getFrameSize(JNIEnv *env, jobject obj) {
	codec *c = find(env, obj);
	return c == NULL ? 0 : c->frame;
}

JNIEXPORT jint JNICALL Java_com_pellalia_speex_Speex_encode(JNIEnv *env, jobject obj, jshortArray lin,
		jint offset, jbyteArray encoded, jint size) {
	codec *c = find(env, obj);
	jsize have, room;
	jshort *in;
	char *out;
	int i, n;
	if (c == NULL || size <= 0)
		return 0;
	have = (*env)->GetArrayLength(env, lin) - offset;
	if (size > have)
		size = have;
	room = (*env)->GetArrayLength(env, encoded);
	in = calloc(((size + c->frame - 1) / c->frame) * c->frame, sizeof(jshort));
	out = malloc(room > 0 ? room : 1);
	(*env)->GetShortArrayRegion(env, lin, offset, size, in);
	speex_bits_reset(&c->ebits);
	for (i = 0; i < size; i += c->frame)
		speex_encode_int(c->enc, in + i, &c->ebits);
	n = speex_bits_write(&c->ebits, out, room);
	(*env)->SetByteArrayRegion(env, encoded, 0, n, (jbyte *) out);
	free(in);
	free(out);
	return n;
}

JNIEXPORT jint JNICALL Java_com_pellalia_speex_Speex_decode(JNIEnv *env, jobject obj, jbyteArray encoded,
		jshortArray lin, jint size) {
	codec *c = find(env, obj);
	jsize room;
	jbyte *in;
	jshort *out;
	int n = 0;
	if (c == NULL || size <= 0)
		return 0;
	if (size > (*env)->GetArrayLength(env, encoded))
		size = (*env)->GetArrayLength(env, encoded);
	room = (*env)->GetArrayLength(env, lin);
	in = malloc(size);
	out = malloc((room > 0 ? room : 1) * sizeof(jshort));
	(*env)->GetByteArrayRegion(env, encoded, 0, size, in);
	speex_bits_read_from(&c->dbits, (char *) in, size);
	while (n + c->frame <= room && speex_decode_int(c->dec, &c->dbits, out + n) == 0)
		n += c->frame;
	(*env)->SetShortArrayRegion(env, lin, 0, n, out);
	free(in);
	free(out);
	return n;
}

JNIEXPORT void JNICALL Java_com_pellalia_speex_Speex_close(JNIEnv *env, jobject obj) {
	codec **p, *c = NULL;
	pthread_mutex_lock(&lock);
	for (p = &codecs; *p != NULL; p = &(*p)->next) {
		if ((*env)->IsSameObject(env, (*p)->owner, obj)) {
			c = *p;
			*p = c->next;
			break;
		}
	}
	pthread_mutex_unlock(&lock);
	if (c == NULL)
		return;
	speex_encoder_destroy(c->enc);
	speex_decoder_destroy(c->dec);
	speex_bits_destroy(&c->ebits);
	speex_bits_destroy(&c->dbits);
	(*env)->DeleteWeakGlobalRef(env, c->owner);
	free(c);
}
