package stubs.server;

/**
 * Accounts, verification codes, guest login and user info (written under the server-calls issue).
 */
public class Accounts {
    void register(StandInServer server) {
    }
}
