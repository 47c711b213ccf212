// Server stand-in: a group of endpoints. Every class of package stubserver whose name ends in
// "Routes" and that implements this is installed by StandInServer, so each area adds its own file.
package stubserver;

public interface Routes {
    void install(StandInServer server);
}
