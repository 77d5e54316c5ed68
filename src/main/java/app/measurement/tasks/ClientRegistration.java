/*
 * Immutable record that links an owner to a client id and an API; the constructor takes an ApiCall
 * and stores it as the owner.
 */
package app.measurement.tasks;

import api.Api;

public final class ClientRegistration {

    public final ClientOwner owner;
    public final int clientId;
    public final Api<?> api;

    public ClientRegistration(ApiCall owner, int clientId, Api api) {
        this.owner = owner;
        this.clientId = clientId;
        this.api = api;
    }
}
