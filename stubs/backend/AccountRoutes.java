/*
 * Stand-in backend area (part of the stand-in for the game's server): account settings. Checks a
 * user patch (email form and uniqueness, new password length, the old password) before the core
 * user routes apply it; a new email is unverified and gets a verification mail, kept in the
 * stand-in's outbox until its link is opened (openMailLink); a password reset mails the account's
 * address, found by username or email; personal info with the age gate.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StandInServer.error;
import static backend.StandInServer.ok;
import static backend.StandInServer.str;

public class AccountRoutes implements StandInServer.Routes {
    private static final Pattern PATH = Pattern.compile("^/v1/users/([^/]+)(/personal|/email/verification_tokens)?$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** Mails sent (email verification, password reset): token to {user id, email}. */
    private final Map<String, String[]> outbox = new HashMap<>();
    private final Map<String, JsonObject> personal = new HashMap<>();

    /** Opens the link of a mail sent to the address, as its reader would, which verifies the address. */
    public static boolean openMailLink(StandInServer server, String email) {
        synchronized (server) {
            for (String[] mail : server.accounts.outbox.values()) {
                JsonObject user = server.users.get(mail[0]);
                if (mail[1].equals(email) && email.equals(str(user, "email"))) {
                    user.addProperty("email_verified", true);
                    return true;
                }
            }
            return false;
        }
    }

    /** Mails a reset link to the account the username or email names. */
    StandInServer.Reply resetPassword(StandInServer server, String name) {
        for (JsonObject user : server.users.values()) {
            if (name != null && (name.equalsIgnoreCase(str(user, "username"))
                    || name.equalsIgnoreCase(str(user, "email")))) {
                if (str(user, "email") == null) {
                    return error(422, "NO_EMAIL", "There is no email to send the reset to", "email");
                }
                mail(user);
                return ok(new JsonObject());
            }
        }
        return error(404, "NOT_FOUND", "No such user", "email_or_username");
    }

    @Override
    public StandInServer.Reply route(StandInServer server, StandInServer.Request r) {
        Matcher m = PATH.matcher(r.path);
        if (!m.matches() || !m.group(1).equals(r.me)) {
            return null;
        }
        JsonObject user = server.users.get(r.me);
        if (m.group(2) == null) {
            return r.method.equals("PATCH") ? check(server, user, r.json()) : null;
        }
        if (m.group(2).equals("/personal")) {
            return personal(r.me, r.method.equals("PATCH") ? r.json() : null);
        }
        if (str(user, "email") == null) {
            return error(422, "NO_EMAIL", "There is no email to verify", "email");
        }
        mail(user);
        return ok(new JsonObject());
    }

    /** An error for a patch the server refuses; null lets the core user routes apply it. */
    private StandInServer.Reply check(StandInServer server, JsonObject user, JsonObject patch) {
        String email = str(patch, "email");
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) {
                return error(422, "INVALID_EMAIL", "That email address is not valid", "email");
            }
            for (JsonObject other : server.users.values()) {
                if (other != user && email.equalsIgnoreCase(str(other, "email"))) {
                    return error(422, "EMAIL_TAKEN", "That email address is already in use", "email");
                }
            }
        }
        String password = str(patch, "password");
        if (password != null && password.length() < 6) {
            return error(422, "INVALID_PASSWORD", "The password is too short", "password");
        }
        if (password != null && !server.passwords.get(str(user, "id")).equals(str(patch, "old_password"))) {
            return error(422, "INVALID_OLD_PASSWORD", "The current password is wrong", "old_password");
        }
        if (email != null && !email.equals(str(user, "email"))) {
            user.addProperty("email", email);
            user.addProperty("email_verified", false);
            mail(user);
        }
        return null;
    }

    private void mail(JsonObject user) {
        outbox.put(UUID.randomUUID().toString(), new String[]{str(user, "id"), str(user, "email")});
    }

    private StandInServer.Reply personal(String userId, JsonObject patch) {
        JsonObject info = personal.get(userId);
        if (info == null) {
            info = new JsonObject();
            info.add("shipping_address", new JsonObject());
            personal.put(userId, info);
        }
        if (patch == null) {
            return ok(info);
        }
        String birth = str(patch, "birth_date");
        if (birth != null && LocalDate.parse(birth).plusYears(18).isAfter(LocalDate.now())) {
            return error(422, "UNDERAGE", "Players must be 18 or older", "birth_date");
        }
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            info.add(e.getKey(), e.getValue());
        }
        return ok(info);
    }
}
