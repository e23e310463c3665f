package server;

/** Thrown by Req.user() when the Bearer token is missing or unknown; the Backend answers HTTP 401. */
public class Unauthorized extends RuntimeException {

    public Unauthorized(String message) {
        super(message);
    }
}
