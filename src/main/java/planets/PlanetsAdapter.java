package planets;

/**
 * Adapter of the guide loading page's SoulPlanetsView: the colour its planets (the labels the
 * view holds) are drawn in. The page sets the colour before handing the adapter to the view.
 */
public class PlanetsAdapter {
    /** Text colour of the planets, a resolved colour int. */
    public int color;
}
