package modelclass;

/**
 * An order as the store's staff see it in their orders list: the same record as the user's
 * purchase (PurchaseListData).
 */
public class ManagerPurchaseData extends PurchaseListData {

	private static final long serialVersionUID = 4406245530184190374L;
}
