// Stand-in for the support library interface that the code names a.b.c.t.o: MainActivity implements it, nothing calls through it.
package a.b.c.t;

public interface o {
}
