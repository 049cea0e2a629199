// Stand-in for Firebase's ComponentFactory under its short name.
package t8;

public interface e_2 {
    Object create(io.sentry.l6_2 container);
}
