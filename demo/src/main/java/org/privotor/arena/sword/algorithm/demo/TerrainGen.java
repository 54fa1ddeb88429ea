package org.privotor.arena.sword.algorithm.demo;

/**
 * Generates a heightfield between two corner points with the diamond square algorithm.
 */
public class TerrainGen {
	// size of the heightfield
	private int size = 257;
	// the heightfield
	private XY[][] heightfield;
	// the lowest point of the heightfield
	private double minHeight;
	// the highest point
	private double maxHeight;
	//a point describing the beginning of your heightmap
	XY basic;
	//the requested size of the heightfield
	double n_size;
	//object to handle generation of random numbers and their functions (e.g. lambda)
	Calculation cal = new Calculation();
	
	/**
	 * Constructs a new terrain generator
	 */
	public TerrainGen(XY a, XY b,int tsize) {
		basic = a;
		n_size = tsize;

		size = tsize;
		// Dividing by tsize instead of tsize-1 makes the last grid point stop one step short of b.
		// The corner assignments below place b exactly at [size-1][size-1].
		double xStep = (b.getX()-a.getX()) / tsize;
		double yStep = (b.getY()-a.getY()) / tsize;
		// Creation of a heightfield
		heightfield = new XY[size][size];
		
		// initialization of the heightfield
		// every point is placed on its grid position with height 0
		for(int x=0; x< size; x++)
			for(int y=0; y<size; y++)
				heightfield[x][y] = new XY(a.getX()+ x*xStep, a.getY() + y*yStep, 0);

		// initialize first iteration
		heightfield[0][0].setX(a.getX());
		heightfield[0][0].setY(a.getY());
		heightfield[0][0].setZ(a.getZ());
		
		heightfield[size-1][size-1].setX(b.getX());
		heightfield[size-1][size-1].setY(b.getY());
		heightfield[size-1][size-1].setZ(b.getZ());

		heightfield[0][size-1].setX(a.getX());
		heightfield[0][size-1].setY(b.getY());
		// The two mixed corners take their coordinates from a and b and their heights from
		// cal.threDfunktion.
		heightfield[0][size-1].setZ(cal.threDfunktion(a.getX(),b.getY()));

		heightfield[size-1][0].setX(b.getX());
		heightfield[size-1][0].setY(a.getY());
		heightfield[size-1][0].setZ(cal.threDfunktion(b.getX(),a.getY()));
		
	
		// perform iterations on heightfield
		diamondSquare();
		
		// determine highest and lowest point in the heightfield
		minHeight = heightfield[0][0].getZ();
		// The range is scanned only after diamondSquare, once all heights are final.
		maxHeight = heightfield[0][0].getZ();
		for(int x=0; x<size; x++)
			for(int y=0; y<size; y++) {
				if(heightfield[x][y].getZ() < minHeight) minHeight = heightfield[x][y].getZ();
				if(heightfield[x][y].getZ() > maxHeight) maxHeight = heightfield[x][y].getZ();
			}
	}
	
	
	/**
	 * Use diamond square algorithm to generate landscape on heightfield
	 */
	private void diamondSquare() {
		// adjust max step size to size of heightfield
		int step = size-1;
		// roughness scale, halved after each iteration
		double scale = size / 10.0;
		
		// diamond-square algorithm
		while(step > 1) {
			// Halving step lands exactly on grid points only if size-1 is a power of two. For 257
			// that gives 256, 128, ..., 2.
			for(int x = 0; x + step < size; x = x + step) {
				for(int y = 0; y + step < size; y = y + step) {
					// determine corners of next square
					int x2 = x + step;
					int y2 = y + step;
					// determine direct neighbors of next square
					int mx = x + step / 2;
					int my = y + step / 2;
 
					// first diamond step, set height of square mid-point
					// The whole XY object is replaced, not just its height.
					heightfield[mx][my] = cal.randomGenerator2(heightfield[x][y], heightfield[x][y2], 
						heightfield[x2][y], heightfield[x2][y2]);	
					
					/* second diamond step, set heights of neighbors,
					if they lie inside the heightfield */
					
					//bekommt als referenz den oberen linken punkt und den unteren linken punkt
					if(x==0)
						heightfield[x][my] = cal.randomGenerator1(heightfield[x][y], heightfield[x][y2]);

					//bekommt den unteren linken eck und den unteren rechten eck
					heightfield[mx][y2] = cal.randomGenerator1(heightfield[x][y2], heightfield[x2][y2]);

					//bekommt den unteren rechten eck und den oberen rechten eck
					heightfield[x2][my] = cal.randomGenerator1(heightfield[x2][y2], heightfield[x2][y]);
					// The left and top edges are set only in the first column and first row. Every
					// other edge is shared with a neighbour's right or bottom edge, which is
					// already set there.
					if(y==0){
						// oberer punkt bekommt den oberen rechten eck und den oberen linken eck
						heightfield[mx][y] = cal.randomGenerator1(heightfield[x2][y],heightfield[x][y]);
					}
				}
			}
			// change parameters for next iteration of diamond square algorithm
			step = step / 2;
			scale = scale / 2.0;


		}
	}
	

	
 
	/**
	 * Returns the point at the given column and row of the heightfield.
	 */	
	public XY getXY(int x, int y) {
		return heightfield[x][y];
	}
	
	/**
	 * Returns the minimum height on the heightfield.
	 */
	public double getMinHeight() {
		return minHeight;
	}
	
	/**
	 * Returns the maximum height on the heightfield.
	 */
	public double getMaxHeight() {
		return maxHeight;
	}
  
  	public int getSize() {
  			return size;
  	}
 
}
