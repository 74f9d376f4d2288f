package stubserver;

/** A refused request: becomes {"code":code,"msg":msg,"data":{}}. */
final class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
