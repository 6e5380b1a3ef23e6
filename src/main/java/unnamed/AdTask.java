package unnamed;

public interface AdTask extends Declaration {}
