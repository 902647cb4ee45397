package android.databinding;

/** The per-app component interface the data-binding compiler generates; every adapter here is static, so it has no members. */
public interface DataBindingComponent {
}
