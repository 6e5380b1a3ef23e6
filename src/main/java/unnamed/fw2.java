package unnamed;

/** The ad configuration an ad container (ViewState) carries, missing from the first commit; nothing reads its content. */
public class fw2 {
}
