// Stand-in: the start command's entry. It hands over to the host console, loaded through the
// transforming class loader so that game, mod and mixins meet as in the game.
package forgottenflames.host.boot;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Throwable {
        if (!(ClassLoader.getSystemClassLoader() instanceof HostClassLoader)) {
            throw new IllegalStateException("Start with -Djava.system.class.loader=" + HostClassLoader.class.getName());
        }
        Class.forName("forgottenflames.host.Console", true, ClassLoader.getSystemClassLoader())
            .getMethod("main", String[].class)
            .invoke(null, (Object) args);
    }
}
