package af.loading;

public enum Gender {
    man, publish, woman;
}
