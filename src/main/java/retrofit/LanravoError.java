package retrofit;

import java.lang.reflect.Type;

/**
 * The RetrofitError that LanravoCallback hands to its subclasses. It lives in package retrofit
 * because RetrofitError's constructor is package-private. The converter of the original error is
 * private there, so the body is read through the original.
 */
public class LanravoError extends RetrofitError {
    private final RetrofitError original;

    public LanravoError(RetrofitError original) {
        super(original.getMessage(), original.getUrl(), original.getResponse(), null,
                original.getSuccessType(), original.getKind(), original.getCause());
        this.original = original;
    }

    @Override
    public Object getBody() {
        return original.getBody();
    }

    @Override
    public Object getBodyAs(Type type) {
        return original.getBodyAs(type);
    }
}
