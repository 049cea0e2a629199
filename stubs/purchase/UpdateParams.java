// Stand-in for Play Billing's SubscriptionUpdateParams (type only).
package purchase;

public class UpdateParams {
}
