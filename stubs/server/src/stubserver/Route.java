// Server stand-in: one endpoint. Returns the object to send as JSON (usually StandInServer.ok/fail),
// or a StandInServer.Raw for other bodies.
package stubserver;

public interface Route {
    Object answer(Req req) throws Exception;
}
